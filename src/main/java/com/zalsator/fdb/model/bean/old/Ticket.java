package com.zalsator.fdb.model.bean.old;

/**
 * Reply of ServerApi.getTicket. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class Ticket {
}
