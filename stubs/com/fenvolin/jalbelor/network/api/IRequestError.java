// Stand-in for the maker's network library (IRequestError): why a request failed.
package com.fenvolin.jalbelor.network.api;

public interface IRequestError {
    int getCode();

    String getMessage();
}
