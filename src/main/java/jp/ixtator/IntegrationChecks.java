package jp.ixtator;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.level.ServerLevel;

/** Runs the author's in-game checks once the server has started:
 * -Dixtator.checks=true runs them all on a fresh world and stops the server,
 * saving it; -Dixtator.checks=saved checks what that world kept. A failing
 * check throws and so ends the server with an error. */
public final class IntegrationChecks {
    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            String mode = System.getProperty("ixtator.checks", "");
            if (!mode.equals("true") && !mode.equals("saved")) return;
            ServerLevel level = server.overworld();
            if (mode.equals("saved")) {
                BathChecks.persistent(level);
            } else {
                BathChecks.run(level);
                BucketInteractionChecks.run(level);
                EggInteractionChecks.run(level);
                GenerationChecks.run(level);
                ReleaseChecks.run(level);
                RevisionChecks.run(level);
                UpdateChecks.run(level);
                System.out.println("IXTATOR_INTEGRATION_CHECKS_PASS");
            }
            server.halt(false);
        });
    }
}
