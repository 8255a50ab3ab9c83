/* Stand-in for the Facebook SDK's share content: what a share dialog shows. */
package com.facebook.share.model;

public abstract class ShareContent {
}
