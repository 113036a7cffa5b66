/*
 * Empty response class with no fields or methods.
 */
package net.zennotia.reader.api.response;

public class Chapter {
}
