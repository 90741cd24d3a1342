/*
 * Response model with a protocolContent string and an integer signProtocol. The integer's values
 * are not interpreted here, and it reads 0 and the string null when never set.
 */
package com.velsatia.zgxy.model.api;

public class MentorProtocolApiResponse extends ApiResponse {
    private String protocolContent;
    private int signProtocol;

    public String getProtocolContent() {
        return protocolContent;
    }

    public void setProtocolContent(String protocolContent) {
        this.protocolContent = protocolContent;
    }

    public int getSignProtocol() {
        return signProtocol;
    }

    public void setSignProtocol(int signProtocol) {
        this.signProtocol = signProtocol;
    }
}
