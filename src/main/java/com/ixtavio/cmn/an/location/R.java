package com.ixtavio.cmn.an.location;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        private string()
        {
        }
    }

}
