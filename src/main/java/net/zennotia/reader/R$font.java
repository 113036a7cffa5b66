/*
 * Holds the one font resource ID: package 0x7f, type 0x08, entry zero.
 */
package net.zennotia.reader;

/** 7F08: Font resources */
public final class R$font {
  public static final int source_wlxsdq = 0x7f080000;

  private R$font() {
  }
}
