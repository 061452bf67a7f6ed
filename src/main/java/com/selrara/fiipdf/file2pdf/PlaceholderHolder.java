/*
 * Declares an empty public final class with no fields or methods.
 */
package com.selrara.fiipdf.file2pdf;

public final class PlaceholderHolder {
}
