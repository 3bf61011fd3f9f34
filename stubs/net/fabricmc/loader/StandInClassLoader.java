// Stand-in for Fabric Loader's class loading: defines the host's and the mods' classes and merges their mixins.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Used as the JVM's system class loader (-Djava.system.class.loader). It defines the classes of
 * the host and of the mods itself, so that mixins can be merged into their targets while they
 * load, and leaves everything else to its parent.
 */
public class StandInClassLoader extends ClassLoader {
    private static final String[] DEFINED_HERE = {"net.minecraft.", "com.mojang.", "net.fabricmc.", "com.natamus.", "de.fenvevia."};
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CALLBACK_INFO_RETURNABLE = CALLBACK_INFO + "Returnable";

    /** Mixin classes by the internal name of the class they are merged into. */
    private Map<String, List<ClassNode>> mixinsByTarget;

    public StandInClassLoader(ClassLoader parent) {
        super(parent);
    }

    /** Server unless the system property fabric.env says client. */
    public static boolean isClient() {
        return "client".equalsIgnoreCase(System.getProperty("fabric.env"));
    }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(StandInClassLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean definedHere = false;
        for (String prefix : DEFINED_HERE) definedHere |= name.startsWith(prefix);
        if (!definedHere || name.startsWith("net.fabricmc.loader.")) return super.loadClass(name, resolve);

        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                String internalName = name.replace('.', '/');
                byte[] bytes = read(internalName + ".class");
                if (bytes == null) throw new ClassNotFoundException(name);
                List<ClassNode> mixins = mixinsByTarget().get(internalName);
                if (mixins != null) bytes = merge(internalName, bytes, mixins);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    private byte[] read(String path) {
        try (InputStream in = getParent().getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ClassNode node(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.EXPAND_FRAMES);
        return node;
    }

    /** Reads the mixin configs that the fabric.mod.json files name: "mixins", and "server" or "client". */
    private synchronized Map<String, List<ClassNode>> mixinsByTarget() {
        if (mixinsByTarget != null) return mixinsByTarget;
        mixinsByTarget = new HashMap<>();
        for (JsonObject mod : modJsons()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                JsonObject config = JsonParser.parseString(new String(read(configName.getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
                String pkg = config.get("package").getAsString();
                for (String list : new String[]{"mixins", isClient() ? "client" : "server"}) {
                    if (!config.has(list)) continue;
                    for (JsonElement mixinName : config.getAsJsonArray(list)) {
                        ClassNode mixin = node(read((pkg + "." + mixinName.getAsString()).replace('.', '/') + ".class"));
                        // Only the class literals in @Mixin's value are read; targets given as
                        // strings in its targets attribute are not.
                        for (Object target : (List<?>) annotation(mixin.visibleAnnotations, mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;").get("value")) {
                            mixinsByTarget.computeIfAbsent(((Type) target).getInternalName(), t -> new ArrayList<>()).add(mixin);
                        }
                    }
                }
            }
        }
        return mixinsByTarget;
    }

    /** The values of an annotation, by name, or null where it is absent. */
    private static Map<String, Object> annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        List<AnnotationNode> all = new ArrayList<>();
        if (visible != null) all.addAll(visible);
        if (invisible != null) all.addAll(invisible);
        for (AnnotationNode node : all) {
            if (!node.desc.equals(desc)) continue;
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; node.values != null && i < node.values.size(); i += 2) {
                values.put((String) node.values.get(i), node.values.get(i + 1));
            }
            return values;
        }
        return null;
    }

    /** Copies each mixin's fields and methods into the target and hooks its @Inject handlers at HEAD. */
    private byte[] merge(String targetName, byte[] bytes, List<ClassNode> mixins) {
        ClassNode target = node(bytes);
        for (ClassNode mixin : mixins) {
            ClassNode renamed = new ClassNode();
            mixin.accept(new ClassRemapper(renamed, new SimpleRemapper(mixin.name, targetName)));
            target.fields.addAll(renamed.fields);
            for (MethodNode handler : renamed.methods) {
                if (handler.name.equals("<init>")) continue;
                target.methods.add(handler);
                Map<String, Object> inject = annotation(handler.visibleAnnotations, handler.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
                // Only @Inject handlers are hooked in; other Mixin injectors, such as @Redirect or
                // @ModifyArg, are copied but never called.
                if (inject == null) continue;
                Object at = annotation(List.of((AnnotationNode) inject.get("at")), null, "Lorg/spongepowered/asm/mixin/injection/At;").get("value");
                // Sponge Mixin can also inject at points such as RETURN, TAIL or INVOKE; here any
                // other point stops loading the class.
                if (!"HEAD".equals(at)) throw new IllegalStateException("Only @At(\"HEAD\") is supported: " + handler.name);
                Object selectors = inject.get("method");
                for (Object selector : selectors instanceof List<?> list ? list : List.of(selectors)) {
                    injectAtHead(target, handler, (String) selector);
                }
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Calls the handler first, with the target's arguments and a new CallbackInfo; when the handler
     * cancelled, the target returns at once, with the value that was set.
     */
    private static void injectAtHead(ClassNode target, MethodNode handler, String selector) {
        int paren = selector.indexOf('(');
        String name = paren < 0 ? selector : selector.substring(0, paren);
        boolean found = false;
        for (MethodNode method : target.methods) {
            // A selector matches by bare name, which takes every method of that name, or by name
            // plus exact descriptor; Mixin's wildcard and other selector forms are not understood.
            if (method == handler || !method.name.equals(name) || (paren >= 0 && !method.desc.equals(selector.substring(paren)))) continue;
            found = true;
            boolean isStatic = (method.access & Opcodes.ACC_STATIC) != 0;
            Type returnType = Type.getReturnType(method.desc);
            String info = returnType.getSort() == Type.VOID ? CALLBACK_INFO : CALLBACK_INFO_RETURNABLE;
            int infoSlot = method.maxLocals;
            boolean staticHandler = (handler.access & Opcodes.ACC_STATIC) != 0;

            InsnList head = new InsnList();
            // The CallbackInfo is made with no arguments, and @Inject's cancellable attribute is
            // not read, so a cancel always ends the method; Mixin refuses to cancel unless
            // cancellable is true.
            head.add(new TypeInsnNode(Opcodes.NEW, info));
            head.add(new InsnNode(Opcodes.DUP));
            head.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, info, "<init>", "()V"));
            head.add(new VarInsnNode(Opcodes.ASTORE, infoSlot));
            List<Object> locals = new ArrayList<>();
            int slot = 0;
            if (!isStatic) {
                locals.add(target.name);
                slot++;
            }
            if (!staticHandler) head.add(new VarInsnNode(Opcodes.ALOAD, 0));
            for (Type argument : Type.getArgumentTypes(method.desc)) {
                head.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), slot));
                slot += argument.getSize();
                locals.add(frameType(argument));
            }
            head.add(new VarInsnNode(Opcodes.ALOAD, infoSlot));
            head.add(new MethodInsnNode(staticHandler ? Opcodes.INVOKESTATIC : Opcodes.INVOKESPECIAL, target.name, handler.name, handler.desc));

            LabelNode proceed = new LabelNode(new Label());
            head.add(new VarInsnNode(Opcodes.ALOAD, infoSlot));
            head.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, info, "isCancelled", "()Z"));
            head.add(new JumpInsnNode(Opcodes.IFEQ, proceed));
            if (returnType.getSort() != Type.VOID) {
                head.add(new VarInsnNode(Opcodes.ALOAD, infoSlot));
                head.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, info, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(head, returnType);
            }
            head.add(new InsnNode(returnType.getOpcode(Opcodes.IRETURN)));
            head.add(proceed);
            if (!startsWithFrame(method)) head.add(new FrameNode(Opcodes.F_NEW, locals.size(), locals.toArray(), 0, new Object[0]));
            method.instructions.insert(head);
        }
        if (!found) throw new IllegalStateException("No target method " + selector + " in " + target.name);
    }

    private static boolean startsWithFrame(MethodNode method) {
        for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null && insn.getOpcode() < 0; insn = insn.getNext()) {
            if (insn instanceof FrameNode) return true;
        }
        return false;
    }

    private static Object frameType(Type type) {
        switch (type.getSort()) {
            case Type.LONG: return Opcodes.LONG;
            case Type.DOUBLE: return Opcodes.DOUBLE;
            case Type.FLOAT: return Opcodes.FLOAT;
            case Type.OBJECT: return type.getInternalName();
            case Type.ARRAY: return type.getDescriptor();
            default: return Opcodes.INTEGER;
        }
    }

    /** Turns the Object that getReturnValue gives into the target's return type. */
    private static void unbox(InsnList insns, Type type) {
        if (type.getSort() == Type.OBJECT || type.getSort() == Type.ARRAY) {
            insns.add(new TypeInsnNode(Opcodes.CHECKCAST, type.getSort() == Type.ARRAY ? type.getDescriptor() : type.getInternalName()));
            return;
        }
        String box = switch (type.getSort()) {
            case Type.BOOLEAN -> "java/lang/Boolean";
            case Type.CHAR -> "java/lang/Character";
            default -> "java/lang/Number";
        };
        insns.add(new TypeInsnNode(Opcodes.CHECKCAST, box));
        insns.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, box, type.getClassName() + "Value", "()" + type.getDescriptor()));
    }
}
