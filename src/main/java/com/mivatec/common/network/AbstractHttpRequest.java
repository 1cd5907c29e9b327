/*
 * Request contract: get a response model, or an input stream for a block size.
 */
package com.mivatec.common.network;

import java.io.InputStream;

public abstract interface AbstractHttpRequest
{
	public abstract HttpResponseResultModel getResponse(boolean nocache);
    public abstract InputStream getResponseLongFile(int blocksize);
}
