/*
 * One page of typed results with its page size and two total counts, which may be null.
 */
package com.belteza.networks.models;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchResults<T> {
    private int pageSize;
    private Long totalResultCount;
    private Long totalDataCount;
    private List<T> result;
}
