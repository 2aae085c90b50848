// Stand-in for Minecraft's registry lookup handed to saving and loading.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess BUILTIN = new RegistryAccess() {};
}
