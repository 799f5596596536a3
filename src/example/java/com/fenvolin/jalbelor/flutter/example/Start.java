package com.fenvolin.jalbelor.flutter.example;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the start under Robolectric: mvn test -Dtest=Start -Dstart=SCRIPT (see README); without
 * -Dstart it plays src/example/demo.script.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void play() throws Exception {
        String script = System.getProperty("start", "");
        Path path = Path.of(script.isEmpty() ? "src/example/demo.script" : script);
        new Script(RuntimeEnvironment.getApplication(), System.out::println).play(Files.readAllLines(path));
    }
}
