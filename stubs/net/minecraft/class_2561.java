// Stand-in for Minecraft's text component (intermediary class_2561).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = class_2583.field_24360;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(text);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2561 method_27694(UnaryOperator<class_2583> restyle) {
        this.style = restyle.apply(style);
        return this;
    }

    public String getString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(sibling -> all.append(sibling.getString()));
        return all.toString();
    }

    @Override
    public String toString() {
        // This gives only the plain string, whereas Minecraft's text prints its structure here.
        return getString();
    }
}
