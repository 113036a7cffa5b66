/*
 * Empty request class with no fields or methods; its instances carry no data of their own.
 */
package net.zennotia.reader.api.request;

public class UpgradeParam {
}
