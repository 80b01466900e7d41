// Stand-in for the media server's listing callback: takes each folder or item a plug-in lists.
package com.seltetec.srv.browse;

import com.seltetec.srv.file.FileData;

public interface ListDataVisitor {

	void add(FileData fd);
}
