package com.xd.intl.common.model;

/**
 * An event published on a PublishSubject; subclasses say which.
 */
public class Action {
}
