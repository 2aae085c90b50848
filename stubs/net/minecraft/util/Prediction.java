// Stand-in for Minecraft's client prediction mode of item drops.
package net.minecraft.util;

public enum Prediction { SERVER_ONLY, CLIENT_AND_SERVER }
