// Stand-in for the ads SDK com.caramelads.sdk, which no registry serves: its listener.
package com.caramelads.sdk;

/** What the SDK tells its listener: a() failed, b() started, c() nothing to show, d() an ad loaded, e() closed, f() clicked, g() opened. */
public interface a_2 {
    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void g();
}
