// Stand-in for the maker's base utils (EventId): the business log event ids.
package com.fenvolin.jalbelor.base.util;

public enum EventId {
    EVENT_2001, EVENT_2101, EVENT_2201
}
