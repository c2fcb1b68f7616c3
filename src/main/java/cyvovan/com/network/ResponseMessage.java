/*
 * Holds a single public status string and has no behavior.
 */
package cyvovan.com.network;

public class ResponseMessage {

    public String status;
}
