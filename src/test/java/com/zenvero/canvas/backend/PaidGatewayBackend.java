package com.zenvero.canvas.backend;

/**
 * Test code only: the backend stand-in with its payment gateway taking payments, for the tests that pay
 * ({@code new BackendStubRule(PaidGatewayBackend.class)}). The stand-in itself always answers unpaid.
 */
public final class PaidGatewayBackend {
    private PaidGatewayBackend() {}

    public static void main(String[] args) throws Exception {
        TransferApi.paid = true;
        BackendStub.main(args);
    }
}
