/*
 * Exposes a Source and receives SinkEvent notifications, each paired with an arbitrary object.
 */
package app.mapping;

import schema.Source;

import codec.SinkEvent;

public interface Sink {

    Source getSource();

    void handle(final SinkEvent event, final Object o);
}
