package com.valmetra.chronic.dashboard.model;

/**
 * One contact of the SMS contact list (the element type of that call; nothing reads its fields).
 */
public class ConnectContactList {
}
