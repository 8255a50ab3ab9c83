package com.xd.intl.common.entities;

import java.io.Serializable;

/**
 * XDG_info.json's section for this attribution SDK; nothing in this SDK reads its fields.
 */
public class AppsFlyerConfig implements Serializable {
}
