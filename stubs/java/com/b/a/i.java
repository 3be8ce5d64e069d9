/* Stand-in for the store SDK's query response (shrunk name com.b.a.i): a() is the parsed data. */
package com.b.a;

public class i {
    private final s.gd data;

    public i(s.gd data) {
        this.data = data;
    }

    public s.gd a() {
        return data;
    }
}
