// Stand-in for the integrated server's local connection: which server the local client is joined to.
package standin;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public final class LocalConnection {
    private static MinecraftServer server;

    /** Host: the server the client has joined, or null once it has left. */
    public static void set(@Nullable MinecraftServer joined) {
        server = joined;
    }

    public static @Nullable MinecraftServer server() {
        return server;
    }
}
