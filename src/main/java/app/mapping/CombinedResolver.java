/*
 * Merges Sink and Resolver, redeclaring getSource once to cover both inherited declarations.
 */
package app.mapping;

import schema.Source;

public interface CombinedResolver extends Sink, Resolver {

    @Override
    Source getSource();
}
