package com.zenvero.canvas.backend;

import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;

/** Outside services that the app calls by their public names. */
final class PublicApi {
    void register(BackendStub stub) {
        stub.route("api.ipify.org", "/", this::ipify);
    }

    /** GET https://api.ipify.org: the caller's address as plain text, or {"ip": ...} with ?format=json. */
    private Reply ipify(Request request) {
        return "json".equals(request.param("format"))
                ? Reply.json(Json.obj("ip", request.remoteAddress)) : Reply.text(request.remoteAddress);
    }
}
