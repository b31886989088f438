// Stand-in for the quick-app router SDK (com.oplus.instant.router), which no registry serves. No
// quick-app platform is installed here: every request answers NOT_INSTALLED through its callback.
package com.oplus.instant.router.callback;

public interface Callback {
    void onResponse(Response response);

    class Response {
        private final int code;
        private final String msg;

        public Response(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
