/* Stand-in for the engine bridge's marker of a service that the engine may call. */
package com.tds.common.bridge;

public interface IBridgeService {
}
