// Stand-in for Mixin (SpongePowered): java agent applying the class path's MixinConfigs (@Accessor, @Inject at RETURN) with ASM.
package org.spongepowered.asm.launch;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.function.UnaryOperator;
import java.util.jar.Manifest;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public final class MixinAgent implements ClassFileTransformer {
    static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    static final String[] BOX = {"", "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};
    final Map<String, List<ClassNode>> mixins = new HashMap<>(); // target internal name -> mixins

    /**
     * Here a java agent finds configs through the MixinConfigs attribute of class-path manifests;
     * under Forge, Mixin is started by the mod launcher instead.
     */
    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinAgent a = new MixinAgent();
        Set<String> cfgs = new LinkedHashSet<>();
        for (URL u : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF")))
            try (InputStream in = u.openStream()) {
                String v = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (v != null) for (String s : v.split(",")) if (!s.isBlank()) cfgs.add(s.trim());
            }
        for (String c : cfgs)
            try (Reader r = new InputStreamReader(ClassLoader.getSystemResourceAsStream(c), "UTF-8")) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                // Mixins in the client and server lists are applied here on either side; Mixin
                // applies each of those lists only in its own environment.
                for (String k : new String[] {"mixins", "client", "server"})
                    if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) a.add(o.get("package").getAsString() + "." + e.getAsString());
            } catch (Exception e) {
                err("bad config " + c, e);
            }
        inst.addTransformer(a);
    }

    void add(String name) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode m = new ClassNode();
            new ClassReader(in).accept(m, ClassReader.SKIP_FRAMES);
            for (Object t : (List<?>) av(ann(m.invisibleAnnotations, "Mixin"), "value"))
                mixins.computeIfAbsent(((Type) t).getInternalName(), k -> new ArrayList<>()).add(m);
        } catch (Exception e) {
            err("bad mixin " + name, e);
        }
    }

    public byte[] transform(ClassLoader l, String name, Class<?> c, ProtectionDomain pd, byte[] b) {
        List<ClassNode> ms = name == null ? null : mixins.get(name);
        if (ms == null) return null;
        try {
            ClassNode t = new ClassNode();
            new ClassReader(b).accept(t, ClassReader.SKIP_FRAMES);
            for (ClassNode m : ms) {
                apply(m, t);
                System.out.println("[Mixin] applied " + m.name + " to " + name);
            }
            ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                protected ClassLoader getClassLoader() { return l; }

                protected String getCommonSuperClass(String x, String y) { // classes that cannot be loaded yet: Object
                    try { return super.getCommonSuperClass(x, y); } catch (Throwable e) { return "java/lang/Object"; }
                }
            };
            t.accept(w);
            return w.toByteArray();
        } catch (Throwable e) {
            err("failed on " + name, e);
            return null;
        }
    }

    static void apply(ClassNode m, ClassNode t) {
        UnaryOperator<String> fx = s -> s.equals(m.name) ? t.name : s.replace("L" + m.name + ";", "L" + t.name + ";");
        boolean itf = (m.access & ACC_INTERFACE) != 0;
        if (itf) t.interfaces.add(m.name);
        for (MethodNode h : m.methods) {
            AnnotationNode acc = ann(h.invisibleAnnotations, "gen/Accessor"), inj = ann(h.invisibleAnnotations, "injection/Inject");
            // Only getters of instance fields are made here; Mixin's @Accessor also makes setters
            // and static accessors.
            if (acc != null) { // getter of the named instance field
                String f = (String) av(acc, "value");
                FieldNode fn = t.fields.stream().filter(x -> x.name.equals(f)).findFirst().orElseThrow(() -> new NoSuchFieldError(f));
                MethodNode g = new MethodNode(ACC_PUBLIC, h.name, h.desc, null, null);
                add(g.instructions, new VarInsnNode(ALOAD, 0), new FieldInsnNode(GETFIELD, t.name, f, fn.desc), new InsnNode(Type.getType(fn.desc).getOpcode(IRETURN)));
                t.methods.add(g);
            } else if (inj != null) {
                Type[] hp = Type.getArgumentTypes(h.desc);
                int n = hp.length - 1;
                // Only @At RETURN is accepted here; Mixin also supports injection points such as
                // HEAD, TAIL and INVOKE.
                for (Object at : (List<?>) av(inj, "at")) if (!"RETURN".equals(av((AnnotationNode) at, "value"))) throw new UnsupportedOperationException("@At");
                for (Object s : (List<?>) av(inj, "method")) {
                    boolean hit = false;
                    for (MethodNode tm : t.methods) {
                        Type[] tp = Type.getArgumentTypes(tm.desc);
                        // Only non-static, non-abstract methods that return a value are matched
                        // here; Mixin can also inject into void and static methods.
                        if ((tm.name.equals(s) || (tm.name + tm.desc).equals(s)) && tp.length >= n && Arrays.equals(tp, 0, n, hp, 0, n)
                                && Type.getReturnType(tm.desc).getSize() > 0 && (tm.access & (ACC_STATIC | ACC_ABSTRACT)) == 0) {
                            inject(t, tm, h.name, fx.apply(h.desc), n, Boolean.TRUE.equals(av(inj, "cancellable")));
                            hit = true;
                        }
                    }
                    if (!hit) throw new NoSuchMethodError("@Inject target " + s);
                }
            }
        }
        // Only methods are copied here; the mixin's own fields are not added to the target, which
        // Mixin does merge.
        for (MethodNode h : m.methods) { // copy the mixin's code into the target, retargeting references to the mixin
            if (itf || h.instructions.size() == 0 || h.name.charAt(0) == '<') continue;
            MethodNode c = new MethodNode(h.access, h.name, fx.apply(h.desc), h.signature, h.exceptions.toArray(new String[0]));
            h.accept(c);
            c.localVariables = null;
            for (AbstractInsnNode i : c.instructions)
                if (i instanceof MethodInsnNode x) {
                    x.owner = fx.apply(x.owner);
                    x.desc = fx.apply(x.desc);
                } else if (i instanceof FieldInsnNode x) {
                    x.owner = fx.apply(x.owner);
                    x.desc = fx.apply(x.desc);
                } else if (i instanceof TypeInsnNode x) x.desc = fx.apply(x.desc);
                else if (i instanceof LdcInsnNode x && x.cst instanceof Type y) x.cst = Type.getType(fx.apply(y.getDescriptor()));
                else if (i instanceof InvokeDynamicInsnNode) throw new UnsupportedOperationException("lambda in mixin " + m.name);
            t.methods.add(c);
        }
    }

    // Before each value return of instance method tm: wrap the value in a CallbackInfoReturnable, call the (instance) handler, return the CIR's value.
    static void inject(ClassNode t, MethodNode tm, String hName, String hDesc, int n, boolean canc) {
        Type rt = Type.getReturnType(tm.desc);
        Type[] tp = Type.getArgumentTypes(tm.desc);
        String w = rt.getSort() < BOX.length ? "java/lang/" + BOX[rt.getSort()] : null;
        int tmp = tm.maxLocals++;
        for (AbstractInsnNode r : tm.instructions.toArray()) {
            if (r.getOpcode() != rt.getOpcode(IRETURN)) continue;
            InsnList l = new InsnList();
            if (w != null) l.add(new MethodInsnNode(INVOKESTATIC, w, "valueOf", "(" + rt.getDescriptor() + ")L" + w + ";"));
            add(l, new VarInsnNode(ASTORE, tmp), new TypeInsnNode(NEW, CIR), new InsnNode(DUP), new LdcInsnNode(tm.name), new InsnNode(canc ? ICONST_1 : ICONST_0),
                    new VarInsnNode(ALOAD, tmp), new MethodInsnNode(INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V"), new VarInsnNode(ASTORE, tmp));
            l.add(new VarInsnNode(ALOAD, 0));
            for (int k = 0, s = 1; k < n; s += tp[k++].getSize()) l.add(new VarInsnNode(tp[k].getOpcode(ILOAD), s));
            add(l, new VarInsnNode(ALOAD, tmp), new MethodInsnNode(INVOKESPECIAL, t.name, hName, hDesc), new VarInsnNode(ALOAD, tmp),
                    new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"), new TypeInsnNode(CHECKCAST, w != null ? w : rt.getInternalName()));
            if (w != null) l.add(new MethodInsnNode(INVOKEVIRTUAL, w, rt.getClassName() + "Value", "()" + rt.getDescriptor()));
            tm.instructions.insertBefore(r, l);
        }
    }

    static void err(String s, Throwable e) {
        System.err.println("[Mixin] " + s);
        e.printStackTrace();
    }

    static void add(InsnList l, AbstractInsnNode... a) {
        for (AbstractInsnNode x : a) l.add(x);
    }

    static AnnotationNode ann(List<AnnotationNode> l, String name) {
        if (l != null) for (AnnotationNode x : l) if (x.desc.equals("Lorg/spongepowered/asm/mixin/" + name + ";")) return x;
        return null;
    }

    static Object av(AnnotationNode a, String k) {
        for (int i = 0; a != null && a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(k)) return a.values.get(i + 1);
        return null;
    }
}
