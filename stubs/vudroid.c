/*
 * Stand-in for the native PDF renderer's library, libvudroid.so. It is empty: the build compiles
 * it so that JpgExporter's System.loadLibrary("vudroid") finds a library, as on a device that has
 * one. The rendering itself is done in Java by PdfDocument and PdfPage beside this file.
 */
