/*
 * Drives ReflectionHelper and SdkHelper from the script side only and checks the answers and
 * messages that come back. In the object-stack test, index 100 means no object (a static member),
 * 0 and up count from the bottom, and negatives count from the top. A "stack_idx_N" argument
 * becomes the object at N, and a true push flag puts the result on the stack. The stack and the
 * callback flag are static, so tests reset them.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static final String HELPER = "com/jalrazo/ReflectionHelper";
    private static final String FIXTURE = "com/jalrazo/BridgeTest$Fixture";
    private ScriptSide script;

    /** Objects for the bridge's object stack to make, call and change. */
    public static class Fixture {
        /**
         * Keeps every instance that make creates, so the test can reach objects held only by the
         * bridge's stack.
         */
        static final List<Fixture> made = new ArrayList<>();
        static String shared;
        String name;
        int count;
        boolean on;
        Object other;

        static Fixture make(String name) {
            Fixture fixture = new Fixture();
            fixture.name = name;
            made.add(fixture);
            return fixture;
        }

        String greet(Object to) {
            return name + " greets " + ((Fixture) to).name;
        }
    }

    @Before
    public void start() throws Exception {
        script = new ScriptSide();
    }

    /**
     * Fails the test with the whole answer unless isSuc is true, and returns ret, or null when it
     * is absent.
     */
    private Object bridge(String method, Object... args) throws Exception {
        JSONObject answer = script.call(HELPER, method, new JSONArray(Arrays.asList(args)).toString());
        assertTrue(answer.toString(), answer.optBoolean("isSuc"));
        return answer.opt("ret");
    }

    @Test
    public void aStaticCallAnswersWithItsResult() throws Exception {
        JSONObject answer = script.call("com/jalrazo/SdkHelper", "isFunctionSupported", "[99999]");
        assertEquals("{\"isSuc\":true,\"ret\":false}", answer.toString());
    }

    @Test
    public void badCallsAnswerWithTheirException() throws Exception {
        // msg is the exception's simple class name; login with one argument fails the same way as
        // an unknown method.
        assertEquals("NoSuchMethodException", script.call("com/jalrazo/SdkHelper", "nothing", "[]").getString("msg"));
        assertEquals("NoSuchMethodException", script.call("com/jalrazo/SdkHelper", "login", "[1]").getString("msg"));
        assertEquals("ClassNotFoundException", script.call("com/jalrazo/Nothing", "login", "[]").getString("msg"));
        // An exception thrown inside the called method arrives as InvocationTargetException.
        assertEquals("InvocationTargetException", script.call("com/jalrazo/SdkHelper", "pay", "[\"{}\",\"{}\"]").getString("msg"));
        assertEquals("InvocationTargetException", script.call(HELPER, "onAnyStaticMethodEx", "[\"com/jalrazo/SdkHelper\",\"nothing\",\"[]\",100,true]").getString("msg"));
        // call already took each answer out of received, so the failures sent nothing else.
        assertTrue(script.received.isEmpty());
    }

    @Test
    public void callJsSendsTheNameAndAnArrayOfItsArguments() {
        ReflectionHelper.callJs("game.event", 1, "a", true);
        ScriptSide.idle();
        assertEquals(List.of("game.event [1,\"a\",true]"), script.received);
    }

    @Test
    public void callbacksAreSentOnlyAfterTheScriptHasCalledIn() throws Exception {
        // The flag is static, and an earlier test's call may already have set it.
        ReflectionHelpers.setStaticField(ReflectionHelper.class, "IsYetJsCall", false);
        ReflectionHelper.callJsCb(3, "early");
        ReflectionHelper.callJsCbOnly(3, "early");
        ScriptSide.idle();
        // Callbacks sent before the script's first call in are dropped, not held for later.
        assertTrue(script.received.isEmpty());

        // Any call in sets the flag.
        bridge("getStackSize");
        ReflectionHelper.callJsCb(4, "x");
        ReflectionHelper.callJsCbOnly(5, "y", 2);
        ScriptSide.idle();
        assertEquals(List.of("on_native_call_cb [4,\"x\"]", "on_native_call_cb_only [5,\"y\",2]"), script.received);
    }

    @Test
    public void isExistTellsWhetherTheClassHasTheMethod() throws Exception {
        assertEquals(true, bridge("onAnyStaticMethodIsExist", "{\"className\":\"com/jalrazo/SdkHelper\",\"method\":\"login\"}"));
        assertEquals(false, bridge("onAnyStaticMethodIsExist", "{\"className\":\"com/jalrazo/SdkHelper\",\"method\":\"nothing\"}"));
    }

    @Test
    public void theObjectStackMakesCallsAndChangesObjects() throws Exception {
        Fixture.made.clear();
        bridge("clearStack");
        // These are static calls; pushing a and c only leaves the stack as [a, c], size 2.
        bridge("onAnyStaticMethodEx", FIXTURE, "make", "[\"a\"]", 100, true);
        bridge("onAnyStaticMethodEx", FIXTURE, "make", "[\"b\"]", 100, false);
        bridge("onAnyStaticMethodEx", FIXTURE, "make", "[\"c\"]", 100, true);
        Fixture a = Fixture.made.get(0);
        Fixture c = Fixture.made.get(2);
        assertEquals(2, bridge("getStackSize"));
        // Target -2 is a and stack_idx_1 is c, so this runs a.greet(c); with no push the size
        // stays 2.
        assertEquals("a greets c", bridge("onAnyStaticMethodEx", FIXTURE, "greet", "[\"stack_idx_1\"]", -2, false));
        // Reads c.name through -1 and pushes it, so the size is 3 until the pop.
        assertEquals("c", bridge("onGetAnyVal", FIXTURE, "name", -1, true));
        assertEquals(3, bridge("getStackSize"));
        bridge("popStack");

        bridge("onSetAnyValStr", FIXTURE, "shared", "all", 100);
        assertEquals("all", bridge("onGetAnyVal", FIXTURE, "shared", 100, false));
        bridge("onSetAnyValStr", FIXTURE, "name", "d", -1);
        bridge("onSetAnyValInt", FIXTURE, "count", 5, 0);
        bridge("onSetAnyValBool", FIXTURE, "on", true, -2);
        // The value index comes first, then the target: 1 puts c into a.other, then -2 and -1 put
        // a into c.other; a value index of 100 below stores null.
        bridge("onSetAnyValStack", FIXTURE, "other", 1, 0);
        bridge("onSetAnyValStack", FIXTURE, "other", -2, -1);
        assertEquals("d", c.name);
        assertEquals(5, a.count);
        assertTrue(a.on);
        assertSame(c, a.other);
        assertSame(a, c.other);
        bridge("onSetAnyValStack", FIXTURE, "other", 100, 0);
        assertNull(a.other);

        bridge("clearStack");
        assertEquals(0, bridge("getStackSize"));
    }
}
