package com.easy.currency.extra.androary;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start command's launcher (not a test): starts the stub servers, then runs StartScreen, which starts the activity named by args[0] or -Dstart. */
public class Start {
    public static void main(String[] args) throws Exception {
        // Set before JUnit runs, because StartScreen reads the activity name from the system
        // property "start" in this same JVM.
        if (args.length > 0) System.setProperty("start", args[0]);
        System.out.println("rates server: " + server.RatesServer.start());
        System.out.println("history server: " + server.HistoryServer.start());
        System.out.println("news server: " + server.NewsServer.start());
        Result result = JUnitCore.runClasses(StartScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status is 1 when StartScreen failed, after its traces have been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
