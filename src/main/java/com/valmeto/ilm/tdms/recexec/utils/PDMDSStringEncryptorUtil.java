package com.valmeto.ilm.tdms.recexec.utils;

import java.security.Provider;
import java.security.Security;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * This Utility is for encrypting and decrypting the strings.
 * Chooses the first available JCE Provider implementing the algorithm
 * else falls back to SunJCE if available
 *
 */

public class PDMDSStringEncryptorUtil {

    private static String algorithm = "PBEWithMD5AndDES";
    private static String CHARACTER_SET_UTF8 ="UTF8";
    private static int ENCRYPTING_ITERATION_COUNT = 10;

    private static String pbeKey = "<PBE_KEY>";

    private static byte[] getSalt() throws Exception
    {
        //PBEWithMD5AndDES requires an 8-byte salt
        return "CHANGEME".getBytes(CHARACTER_SET_UTF8);
    }

    /**
     * This method will return the encrypted String
     * @param dataString the string to encrypt
     * @return encrypted String
     * @throws Exception any exception
     */
    public static String encrypt(String dataString) throws Exception
    {
        //Since byte[] encryptedDataStringBytes is represented as string using
        // the encrypted String is encoded with the help of the Base64 MIME encoder
        assert dataString != null;

        //Retrieve the appropriate JCE Provider
        Provider jceProvider = getProvider();

        //Set the appropriate JCE Provider
        Security.addProvider(jceProvider);

        //Design the parameter specification
        PBEParameterSpec params = new PBEParameterSpec(getSalt(),
                ENCRYPTING_ITERATION_COUNT);

        //Design the key specification
        KeySpec keySpec = new PBEKeySpec(pbeKey.toCharArray());

        //Generate the Secret Key
        SecretKey key = SecretKeyFactory.getInstance(algorithm,
                jceProvider.getName()).generateSecret(keySpec);

        //Create and initialize the encryption Cipher
        Cipher encryptCipher = Cipher.getInstance(algorithm,
                jceProvider.getName());
        encryptCipher.init(Cipher.ENCRYPT_MODE, key, params);

        //Perform the encryption
        byte[] dataStringBytes = dataString.getBytes();
        encryptCipher.doFinal(dataStringBytes);
        byte[] encryptedDataStringBytes = encryptCipher
                .doFinal(dataStringBytes);

        //Encode the Encrypted String
        String encodedEncryptedDataString = Base64.getMimeEncoder()
                .encodeToString(encryptedDataStringBytes);

        return encodedEncryptedDataString;
    }

    /**
     * This method will decrypt the encrypted String
     * @param encodedEncryptedDataString the Base64 encoded encrypted string
     * @return decrypted String
     * @throws Exception any exception
     */
    public static String decrypt(String encodedEncryptedDataString)
            throws Exception
    {
        assert encodedEncryptedDataString != null;

        //Retrieve the appropriate JCE Provider
        Provider jceProvider = getProvider();

        //Set the appropriate JCE Provider
        Security.addProvider(jceProvider);

        //Design the parameter specification
        PBEParameterSpec params = new PBEParameterSpec(getSalt(),
                ENCRYPTING_ITERATION_COUNT);

        //Design the key specification
        KeySpec keySpec = new PBEKeySpec(pbeKey.toCharArray());

        //Generate the Secret Key
        SecretKey key = SecretKeyFactory.getInstance(algorithm,
                jceProvider.getName()).generateSecret(keySpec);

        //Create and initialize the decryption Cipher
        Cipher decryptCipher = Cipher.getInstance(algorithm,
                jceProvider.getName());
        decryptCipher.init(Cipher.DECRYPT_MODE, key, params);

        //Decode the Encrypted String
        byte[] encryptedDataStringBytes = Base64.getMimeDecoder()
                .decode(encodedEncryptedDataString);

        //Perform the decryption
        byte[] dataStringBytes = decryptCipher
                .doFinal(encryptedDataStringBytes);
        String recoveredDataString = new String(dataStringBytes);

        return recoveredDataString;
    }

    private static Provider getProvider() throws Exception
    {
        //Identify the appropriate JCE Provider to work with
        Provider[] jceProviders = Security.getProviders();
        if (jceProviders != null && jceProviders.length > 0)
        {
            for (Provider provider: jceProviders)
            {
                Set<Provider.Service> services = provider.getServices();
                for (Provider.Service service: services)
                {
                    if (algorithm.equalsIgnoreCase(service.getAlgorithm()))
                        return provider;
                }
            }
        }

        //Otherwise return SunJCE if available.
        try
        {
            Class<?> sunJCEProviderClass = Class
                    .forName("com.sun.crypto.provider.SunJCE");
            return (Provider) sunJCEProviderClass.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            throw new Exception(
                    "No Security Provider available implemeting PBEWithMD5AndDES encryption Algorithm");
        }
    }

}
