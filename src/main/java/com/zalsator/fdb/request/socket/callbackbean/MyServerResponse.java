/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.zalsator.fdb.request.socket.callbackbean;

public class MyServerResponse {
}
