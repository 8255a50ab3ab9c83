/*
 * Gson-mapped config section holding the consumer key and secret from "consumer_key" and
 * "consumer_secret".
 */
package com.xd.intl.common.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TwitterConfig implements Serializable {
    @SerializedName("consumer_key")
    public String consumerKey;
    @SerializedName("consumer_secret")
    public String consumerSecret;
}
