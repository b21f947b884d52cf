/*
 * Collects string constants for field keys and a broadcast action name, plus a page size of 10.
 */
package com.avoscloud.chat.base;

/**
 * 常量池
 */
public class C {
    /**
     * Unlike the other constants this one is not final, so any code can reassign it at runtime.
     */
    public static String FROM_NAME = "fromName";
    public static final String ONLINE = "online";
    public static final String UPDATED_AT = "updatedAt";
    public static final String CREATED_AT = "createdAt";
    public static final String ACTION_REGISTER_FINISH = "com.avoscloud.chat.register";
    public static final String OBJECT_ID = "objectId";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String NAME = "name";
    public static final String TXT = "txt";
    public static final String CREATED = "created";
    public static final int PAGE_SIZE = 10;

}
