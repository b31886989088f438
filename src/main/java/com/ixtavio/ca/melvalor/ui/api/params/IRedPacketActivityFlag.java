/*
 * An empty marker interface that adds no methods, only a type tag.
 */
package com.ixtavio.ca.melvalor.ui.api.params;

public interface IRedPacketActivityFlag {}
