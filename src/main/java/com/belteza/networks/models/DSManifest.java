/*
 * Manifest holding a list of PublishFile entries; the list starts empty rather than null.
 */
package com.belteza.networks.models;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DSManifest {
    private List<PublishFile> publishFiles = new ArrayList<>();
}
