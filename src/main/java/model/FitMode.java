/*
 * Three fit choices that the PDF viewer config carries in its fitMode field.
 */
package model;

/**
 * How the PDF viewer fits a page: AUTO fits both sides on tablets in portrait, width elsewhere.
 */
public enum FitMode {
    AUTO, BOTH, HEIGHT
}
