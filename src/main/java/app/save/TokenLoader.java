package app.save;

import app.asset.AssetStore;

import java.io.DataInputStream;

import render.drawing.Token;

/**
 * Reads a level's tokens from their asset. Layout: short n, then n tokens of (short kind, short x,
 * short y).
 */
public class TokenLoader
{
	public Token[] loadTokens(String path) throws Exception
	{
		DataInputStream in = new DataInputStream(AssetStore.openAsset(path));
		Token[] tokens = new Token[in.readShort()];
		for (int i = 0; i < tokens.length; i++)
		{
			tokens[i] = new Token();
			tokens[i].kind = in.readShort();
			tokens[i].x = in.readShort();
			tokens[i].y = in.readShort();
		}
		in.close();
		return tokens;
	}
}
