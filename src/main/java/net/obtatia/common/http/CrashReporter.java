package net.obtatia.common.http;

import a.s;
import a.u;
import a.v;
import a.y;
import a.z;

import java.io.IOException;

import net.obtatia.common.Logger;
import net.obtatia.model.TaskExecutor;
import net.obtatia.model.item.ErrorReport;

import org.a.c;

public abstract class CrashReporter {
    protected v httpClient;
    protected HttpConfig config;

    /**
     * Host and port come from config and the method name goes into the URL. The params are nested
     * under the "nq" key, and that object's string form is the body, labelled application/json.
     */
    protected y buildRequest(String method, c params) {
        s url = new s.a_2()
                .a("http")
                .d(config.getHost())
                .a(config.getPort())
                .e(method)
                .c();

        c data = new c();
        data.a("nq", params);

        return new y.a_2()
                .a(url)
                .a(z.a(u.a("application/json"), data.toString()))
                .b();
    }

    /**
     * Runs on the shared executor so the caller never waits on the network. Failures are only
     * logged; nothing is retried or rethrown.
     */
    public void reportCrash(final ErrorReport report) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override public void run() {
                try {
                    c params = new c();
                    params.a("crash", report.toJSON());
                    y request = buildRequest("crash_log", params);

                    if (!httpClient.a(request).a().c())
                        Logger.logError("methods/logCrash http error");
                } catch (org.a.b_2 | IOException e) {
                    e.printStackTrace();
                    Logger.logError("methods/logCrash error");
                }
            }
        });
    }
}
