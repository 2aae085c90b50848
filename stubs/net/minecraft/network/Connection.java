// Stand-in for Minecraft's network connection: keeps what the server sent to the player's client.
package net.minecraft.network;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.*;

public class Connection {
    public record Message(Component text, boolean overlay) {}
    private final PacketFlow flow;
    private final List<Message> received = new ArrayList<>();
    public Connection(PacketFlow flow) { this.flow = flow; }
    public synchronized void send(Message message) { received.add(message); }
    public synchronized List<Message> received() { return List.copyOf(received); }
}
