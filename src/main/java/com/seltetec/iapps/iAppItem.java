/*
 * Read-only view of one library entry: ids, title, file and thumbnail.
 */
package com.seltetec.iapps;

import java.io.File;

public interface iAppItem {

	String getId();

	String getName();

	File getFile();

	File getThumb();

	String getUid();
}
