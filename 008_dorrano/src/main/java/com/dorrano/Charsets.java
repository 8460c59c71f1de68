/*
 * Holds one shared constant describing the colon-separated field layout of a token.
 */
package com.dorrano;

class Charsets {
    public static final String tokenFormat = "userId:groupId:expireDate:opaqueToken:registeredTo";
}
