// Stand-in for Minecraft (not the game's code): ClientPlayerEntity; its messages go to the client's screen.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_310 client;

    public class_746(class_310 client, String name) {
        super(null, name);
        this.client = client;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        client.screen.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
