package com.xd.intl.common.model;

/**
 * Asks XDGCore to fetch the server config once the region lookup is done.
 */
public class FetchServerConfigRequestAction extends Action {
}
