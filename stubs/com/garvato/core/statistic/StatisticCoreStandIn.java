// Stand-in for the host app's statistics reporter: keeps every event sent, in order, for a test
// to read.
package com.garvato.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticCoreStandIn implements IHiidoStatisticCore {

    /** One event; uid is null for the forms without one, property null for those without one. */
    public static final class Event {
        public final Long uid;
        public final String eventId;
        public final String label;
        public final Property property;

        public Event(Long uid, String eventId, String label, Property property) {
            this.uid = uid;
            this.eventId = eventId;
            this.label = label;
            this.property = property;
        }

        @Override
        public String toString() {
            return eventId + "/" + label + (uid != null ? " uid=" + uid : "")
                    + (property != null ? " " + property : "");
        }
    }

    /** "eventId/label" of every event, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** Every event with its uid and property, in the same order. */
    public final List<Event> records = Collections.synchronizedList(new ArrayList<Event>());

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Property property) {
        keep(uid, eventId, label, property);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        keep(uid, eventId, label, null);
    }

    @Override
    public void sendEventStatistic(String eventId, String label, Property property) {
        keep(null, eventId, label, property);
    }

    @Override
    public void sendEventStatistic(String eventId, String label) {
        keep(null, eventId, label, null);
    }

    private synchronized void keep(Long uid, String eventId, String label, Property property) {
        events.add(eventId + "/" + label);
        records.add(new Event(uid, eventId, label, property));
    }
}
