/*
 * Exposes a Source and returns an Object for each ResolveRequest passed to resolve.
 */
package app.mapping;

import schema.Source;

import codec.ResolveRequest;

public interface Resolver {

    Source getSource();

    Object resolve(final ResolveRequest request);
}
