// Stand-in for the media server's browse request; the plug-ins only pass it through.
package com.seltetec.srv.browse;

public class BrowseRequest {
}
