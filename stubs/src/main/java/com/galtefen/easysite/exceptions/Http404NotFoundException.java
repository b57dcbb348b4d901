// Stand-in for the platform class com.galtefen.easysite.exceptions.Http404NotFoundException: an HTTP 404.
package com.galtefen.easysite.exceptions;

public class Http404NotFoundException extends Exception {
}
