// Stand-in for the shrunk name okhttp3.Cookie had in the app's build (its fields a..i and its
// builder's fields), kept for SerializableHttpCookie's many lines: from() and toCookie() hand on to
// the real okhttp3.Cookie.
package okhttp3;

public final class j_2 {
    public final String a;   // name
    public final String b;   // value
    public final long c;     // expiresAt
    public final String d;   // domain
    public final String e;   // path
    public final boolean f;  // secure
    public final boolean g;  // httpOnly
    public final boolean h;  // persistent
    public final boolean i;  // hostOnly

    public j_2(String a, String b, long c, String d, String e, boolean f, boolean g, boolean h, boolean i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public static j_2 from(Cookie cookie) {
        return new j_2(cookie.name(), cookie.value(), cookie.expiresAt(), cookie.domain(), cookie.path(),
                cookie.secure(), cookie.httpOnly(), cookie.persistent(), cookie.hostOnly());
    }

    public Cookie toCookie() {
        Cookie.Builder builder = new Cookie.Builder().name(a).value(b).path(e);
        if (h) {
            builder.expiresAt(c);
        }
        if (i) {
            builder.hostOnlyDomain(d);
        } else {
            builder.domain(d);
        }
        if (f) {
            builder.secure();
        }
        if (g) {
            builder.httpOnly();
        }
        return builder.build();
    }

    /** Cookie.Builder's state. */
    public static final class a_2 {
        public String a;
        public String b;
        public long c = 253402300799999L;
        public String d;
        public String e = "/";
        public boolean f;
        public boolean g;
        public boolean h;
        public boolean i;
    }
}
